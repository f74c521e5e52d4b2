package io.mycompany.gradiometer.community;

import e4.c0_2;

/** سبب البلاغ. */
public enum ReportReason {
    SPAM("محتوى مزعج أو إعلانات"),
    INAPPROPRIATE("محتوى جنسي أو مسيء"),
    DANGEROUS("محتوى خطِر أو غير قانوني (أسلحة، متفجرات، إيذاء)"),
    HARASSMENT("تحرّش أو كراهية أو تنمّر"),
    COPYRIGHT("انتهاك حقوق ملكية"),
    OTHER("سبب آخر");

    /**
     * Built once from values(), so reordering the constants also reorders entries.
     */
    private static final e5.a_2 entries = c0_2.Q(values());
    private final String label;

    ReportReason(String label) {
        this.label = label;
    }

    public static e5.a_2 getEntries() { return entries; }

    public final String getLabel() { return label; }
}
