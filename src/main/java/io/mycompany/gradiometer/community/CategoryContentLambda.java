/*
 * Adapts a three-argument l5.f_2 call into one static CommunityScreenKt call, which receives the
 * category and content fixed at construction plus the incoming scope, composer and flags.
 */
package io.mycompany.gradiometer.community;

import androidx.compose.runtime.Composer;

import l5.f_2;

public final class CategoryContentLambda implements f_2 {
    public final CircuitCategory category;
    public final l5.c_2 content;

    /**
     * The constructor takes content before category, but the fields and the forwarded call list
     * category first, so the argument order here matters.
     */
    public CategoryContentLambda(l5.c_2 content, CircuitCategory category) {
        this.category = category;
        this.content = content;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return CommunityScreenKt.categorySection$lambda$92(this.category, this.content, (b0.e_2)scope, (Composer)composer, (Integer)changed);
    }
}
