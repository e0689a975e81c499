package app.html;

import org.jsoup.nodes.Node;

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
    void onNodeHead(Node node, int depth);

    /**
     * Called when the visit of a node ends.
     *
     * @param node
     *            the node being visited.
     * @param depth
     *            the depth of the node.
     */
    void onNodeTail(Node node, int depth);
}
