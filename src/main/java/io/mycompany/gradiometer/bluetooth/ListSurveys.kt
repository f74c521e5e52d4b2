/*
 * Lists stored surveys of one kind by passing straight to SurveyStore.
 */
package io.mycompany.gradiometer.bluetooth

import android.content.Context

fun listSurveys(ctx: Context, kind: String): List<SurveyMeta> =
    SurveyStore.list(ctx, kind)
