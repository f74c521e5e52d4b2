/*
 * Fixed list of reasons a post can be reported for, each with an Arabic display label that
 * getLabel returns unchanged.
 */
package io.mycompany.gradiometer.community;

/** سبب البلاغ. */
public enum ReportReason {
    SPAM("محتوى مزعج أو إعلانات"),
    INAPPROPRIATE("محتوى جنسي أو مسيء"),
    DANGEROUS("محتوى خطِر أو غير قانوني (أسلحة، متفجرات، إيذاء)"),
    HARASSMENT("تحرّش أو كراهية أو تنمّر"),
    COPYRIGHT("انتهاك حقوق ملكية"),
    OTHER("سبب آخر");

    /**
     * Built once from values(), so getEntries always returns the same list in declaration order,
     * SPAM first and OTHER last.
     */
    private static final kotlin.enums.EnumEntries<ReportReason> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    ReportReason(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries<ReportReason> getEntries() { return entries; }

    public final String getLabel() { return label; }
}
