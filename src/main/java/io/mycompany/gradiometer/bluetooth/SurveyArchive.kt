package io.mycompany.gradiometer.bluetooth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * These labels use Material 2 Text, so they follow the Material 2 theme rather than Material 3.
 */
@Composable
private fun RowScope.saveButton() {
    Text("حفظ")
}

@Composable
private fun RowScope.cancelSaveButton() {
    Text("إلغاء")
}

@Composable
private fun RowScope.openButton() {
    Text("فتح")
}

@Composable
private fun RowScope.exportCsvButton() {
    Text("تصدير CSV")
}

@Composable
private fun RowScope.deleteButton() {
    Text("حذف")
}

/**
 * Same word as deleteButton, but a separate function, so editing one label leaves the other
 * unchanged.
 */
@Composable
private fun RowScope.deleteDialogButton() {
    Text("حذف")
}

/**
 * Shares its text with the other cancel labels; each must be changed on its own.
 */
@Composable
private fun RowScope.cancelDeleteButton() {
    Text("إلغاء")
}

@Composable
private fun RowScope.replaceButton() {
    Text("استبدال")
}

@Composable
private fun RowScope.cancelReplaceButton() {
    Text("إلغاء")
}

@Composable
private fun RowScope.closeButton() {
    Text("إغلاق")
}

@Composable
private fun scanNameText() {
    Text("اسم المسح")
}

@Composable
private fun saveResultsText() {
    Text("حفظ نتائج المسح")
}

@Composable
private fun deleteScanText() {
    Text("حذف المسح؟")
}

@Composable
private fun replaceSessionText() {
    Text("استبدال الجلسة الحالية؟")
}

@Composable
private fun sessionReplaceWarning() {
    Text("هناك جلسة مسح جارية، وفتح المسح المحفوظ سيستبدلها.")
}
