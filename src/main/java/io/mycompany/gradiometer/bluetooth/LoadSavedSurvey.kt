/*
 * Reads the survey stored in the metadata's file, or yields null.
 */
package io.mycompany.gradiometer.bluetooth

fun loadSavedSurvey(m: SurveyMeta): SavedSurvey? = SurveyStore.load(m.file)
