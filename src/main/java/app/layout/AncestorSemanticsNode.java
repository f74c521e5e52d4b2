/*
 * A modifier node that walks up its ancestors keyed by n_2.a at two points. When semantics are
 * applied it uses a g_2 visitor built around the semantics receiver, and when the node is detached
 * it uses a new w1_2 visitor.
 */
package app.layout;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.node.TraversableNodeKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.compose.w1_2;
import app.layout.n_2;

public final class AncestorSemanticsNode extends Modifier.Node implements SemanticsModifierNode {

    public w1_2 semanticsAction;

    @Override
    public final void applySemantics(SemanticsPropertyReceiver semantics) {
        androidx.compose.runtime.snapshots.g_2 ancestorVisitor = new androidx.compose.runtime.snapshots.g_2(semantics, 27);
        TraversableNodeKt.traverseAncestors(this, n_2.a, ancestorVisitor);
        // Throws NullPointerException if semanticsAction was never assigned, after the ancestor
        // walk has already run.
        this.semanticsAction.getClass();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        w1_2 semanticsAction = new w1_2(13);
        TraversableNodeKt.traverseAncestors(this, n_2.a, semanticsAction);
    }
}
