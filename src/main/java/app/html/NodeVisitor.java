package app.html;

import org.jsoup.nodes.g_2;

/**
 * Callbacks for visiting document nodes.
 */
public interface NodeVisitor {
    /**
     * Called when a node is first visited.
     *
     * @param node
     *            the node being visited.
     * @param depth
     *            the depth of the node.
     */
    void onNodeHead(g_2 node, int depth);

    /**
     * Called when the visit of a node ends.
     *
     * @param node
     *            the node being visited.
     * @param depth
     *            the depth of the node.
     */
    void onNodeTail(g_2 node, int depth);
}
