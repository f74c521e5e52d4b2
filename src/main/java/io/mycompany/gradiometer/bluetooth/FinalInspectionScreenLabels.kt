/*
 * Holds fixed label content as top-level composable lambdas, so every screen that passes one as a
 * slot reuses the same lambda object rather than building a new one on each composition. Lambdas
 * with a RowScope receiver fit row-scoped slots such as button content, while the others take no
 * receiver and fit plain slots such as dialog titles, bodies or tab labels. Each label goes
 * through app.language.Text, and only the map hint checks AppLanguage; the rest always render one
 * fixed literal.
 */
package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.language.AppLanguage
import app.language.Text

/**
 * This is the compact form of the delete-image label. It uses 12 sp and is capped at one line so
 * it stays on a single row in a narrow button. Its literal matches
 * deleteImageOutlinedButtonLambda.
 */
internal val deleteImageSmallOutlinedButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        "\ud83d\uddd1 \u062d\u0630\u0641 \u0627\u0644\u0635\u0648\u0631\u0629",
        fontSize = 12.sp,
        maxLines = 1
    )
}

/**
 * Renders the same literal as deleteTextButtonContentLambda, but the two are separate objects, so
 * editing one leaves the other unchanged.
 */
internal val deleteTextButtonAltLambda: @Composable RowScope.() -> Unit = {
    Text("\u062d\u0630\u0641")
}

/**
 * Renders the same literal as cancelTextButtonAltLambda.
 */
internal val cancelTextButtonContentLambda: @Composable RowScope.() -> Unit = {
    Text("\u0625\u0644\u063a\u0627\u0621")
}

/**
 * Renders the same literal as deleteImageQuestionTextAltLambda.
 */
internal val deleteImageQuestionTextLambda: @Composable () -> Unit = {
    Text("\u062d\u0630\u0641 \u0627\u0644\u0635\u0648\u0631\u0629\u061f")
}

/**
 * Renders the same literal as finalDiscardWarningTextLambda, so text changes must be made in both
 * places.
 */
internal val discardWarningTextLambda: @Composable () -> Unit = {
    Text("\u0633\u062a\u064f\u062d\u0630\u0641 \u0627\u0644\u0635\u0648\u0631\u0629 \u0627\u0644\u062d\u0627\u0644\u064a\u0629 \u0645\u0646 \u0627\u0644\u0641\u062d\u0635 \u0627\u0644\u0646\u0647\u0627\u0626\u064a. \u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0633\u062a\u0631\u062c\u0627\u0639\u0647\u0627 \u0625\u0644\u0627 \u0625\u0646 \u0643\u0646\u062a \u0642\u062f \u062d\u0641\u0638\u062a\u0647\u0627 \u0628\u0632\u0631 \u00ab\u062d\u0641\u0638 \u0627\u0644\u0646\u062a\u0627\u0626\u062c\u00bb.")
}

/**
 * The language check runs inside the lambda body, so it is read each time the lambda is composed
 * rather than once when the property is initialised. The hint is centred, padded 12 dp
 * horizontally and 8 dp vertically, and takes bodySmall from the current MaterialTheme.
 */
internal val mapHintTextLambda: @Composable () -> Unit = {
    Text(
        text = if (AppLanguage.isEnglish()) "Tap a cell for target data \u2022 pinch to zoom \u2022 double tap to reset"
        else "\u0627\u0644\u0645\u0633 \u0645\u0631\u0628\u0639\u0627\u064b \u0644\u0639\u0631\u0636 \u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0647\u062f\u0641 \u2022 \u0628\u0625\u0635\u0628\u0639\u064a\u0646 \u0644\u0644\u062a\u0643\u0628\u064a\u0631 \u2022 \u0646\u0642\u0631\u062a\u0627\u0646 \u0644\u0644\u0625\u0639\u0627\u062f\u0629",
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}

internal val backToMapTextButtonLambda: @Composable RowScope.() -> Unit = {
    Text("\u2190 \u0631\u062c\u0648\u0639 \u0644\u0644\u062e\u0631\u064a\u0637\u0629")
}

internal val deleteImageOutlinedButtonLambda: @Composable RowScope.() -> Unit = {
    Text("\ud83d\uddd1 \u062d\u0630\u0641 \u0627\u0644\u0635\u0648\u0631\u0629")
}

internal val deleteTextButtonContentLambda: @Composable RowScope.() -> Unit = {
    Text("\u062d\u0630\u0641")
}

internal val cancelTextButtonAltLambda: @Composable RowScope.() -> Unit = {
    Text("\u0625\u0644\u063a\u0627\u0621")
}

internal val deleteImageQuestionTextAltLambda: @Composable () -> Unit = {
    Text("\u062d\u0630\u0641 \u0627\u0644\u0635\u0648\u0631\u0629\u061f")
}

internal val finalDiscardWarningTextLambda: @Composable () -> Unit = {
    Text("\u0633\u062a\u064f\u062d\u0630\u0641 \u0627\u0644\u0635\u0648\u0631\u0629 \u0627\u0644\u062d\u0627\u0644\u064a\u0629 \u0645\u0646 \u0627\u0644\u0641\u062d\u0635 \u0627\u0644\u0646\u0647\u0627\u0626\u064a. \u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0633\u062a\u0631\u062c\u0627\u0639\u0647\u0627 \u0625\u0644\u0627 \u0625\u0646 \u0643\u0646\u062a \u0642\u062f \u062d\u0641\u0638\u062a\u0647\u0627 \u0628\u0632\u0631 \u00ab\u062d\u0641\u0638 \u0627\u0644\u0646\u062a\u0627\u0626\u062c\u00bb.")
}

/**
 * This and the four labels after it take no receiver, so they can fill non-row slots directly.
 */
internal val map2DLabelLambda: @Composable () -> Unit = {
    Text("\u062e\u0631\u064a\u0637\u0629 2D")
}

internal val map3DLabelLambda: @Composable () -> Unit = {
    Text("\u0645\u062c\u0633\u0651\u0645 3D")
}

internal val topLabelLambda: @Composable () -> Unit = {
    Text("\u0639\u0644\u0648\u064a")
}

internal val sideLabelLambda: @Composable () -> Unit = {
    Text("\u062c\u0627\u0646\u0628\u064a")
}

internal val resetLabelLambda: @Composable () -> Unit = {
    Text("\u0625\u0639\u0627\u062f\u0629")
}
