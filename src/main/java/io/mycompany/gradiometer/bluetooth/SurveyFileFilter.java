/*
 * Adapts SurveyStore.isSurveyFile to java.io.FileFilter so it can be passed to calls such as
 * File.listFiles.
 */
package io.mycompany.gradiometer.bluetooth;

import java.io.File;
import java.io.FileFilter;

public final class SurveyFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return SurveyStore.isSurveyFile(file);
    }
}
