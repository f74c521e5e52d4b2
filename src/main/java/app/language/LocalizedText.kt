/*
 * Displays text whose literal wording doubles as a lookup key. Text hands every parameter to the
 * material3 Text unchanged except text, which localizedString first looks up in
 * ArabicStrings.texts. A hit is read with stringResource for the current configuration, and a miss
 * shows the literal.
 */
package app.language

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material3.LocalTextStyle

/**
 * Same parameters as material3 Text; only text is routed through localizedString, so callers pass the
 * literal text as the lookup key.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    style: TextStyle = LocalTextStyle.current,
) {
    androidx.compose.material3.Text(
        text = localizedString(text),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        style = style
    )
}

@Composable
fun localizedString(text: String): String {
    // Any text holding a dollar sign or an opening brace skips the lookup, so "Total: {n}" is
    // shown exactly as passed.
    if (text.contains('$') || text.contains('{')) {
        return text
    }

    // A key absent from the map gives null, so text with no entry is still shown as written
    // instead of failing.
    val sid = ArabicStrings.texts[text]
    return if (sid != null) stringResource(sid) else text
}
