/*
 * Deletes the survey's backing file and returns true only on success.
 */
package io.mycompany.gradiometer.bluetooth

fun deleteSurveyFile(m: SurveyMeta): Boolean = m.file.delete()
