/*
 * Builds a dependency graph of startup tasks and hands it to TaskScheduler. addNode wraps each
 * TaskModule in a DependencyTask, a timed one when async is set. The first accepted node becomes
 * the root. Each later node is linked under the root and under each named parent, which must
 * already be in the graph. run dispatches from the root, so nodes must be added in dependency
 * order first.
 */
package task;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import task.dependency.DependencyTask;
import task.dependency.TimedDependencyTask;

/**
 * @Description: 启动顺序执行链路对象
 */
public class TaskChain {

    public Application app;
    public boolean async;
    public DependencyTask root;

    public TaskChain(Application app, boolean async) {
        this.app = app;
        this.async = async;
    }

    /**
     * Returns this in every case, so calls can be chained even when a node is rejected.
     */
    @SafeVarargs
    public final TaskChain addNode(final TaskModule node,
                                   Class<? extends TaskModule>... dependenciesNodeNames) {

        // 父节点合法性检测
        if (!checkParentsValid(node, dependenciesNodeNames)) {
            return this;
        }

        final DependencyTask curNode = createNode(node);
        // The first accepted node becomes root, and its parent list is not used beyond the
        // validity check.
        if (isRootEmpty()) {
            root = curNode;
        } else {
            // Every later node gets root as a parent in addition to its named parents.
            attachTo(curNode, dependenciesNodeNames);
        }
        return this;
    }

    @SafeVarargs
    public final void attachTo(final DependencyTask curNode,
                               Class<? extends TaskModule>... dependenciesNodeNames) {
        // 公共节点依赖root
        attachToRoot(curNode);

        // A varargs call with no classes passes an empty array, which the loop skips. Null arrives
        // only when passed explicitly.
        if (dependenciesNodeNames == null) {
            return;
        }

        // 递归查询，挂靠到父节点上
        for (final Class<? extends TaskModule> parent : dependenciesNodeNames) {
            // Parents are looked up by class name. A parent not added yet comes back null, and
            // link then throws IllegalArgumentException naming the current node.
            final DependencyTask parentNode = findNode(parent.getName());
            link(curNode, parentNode);
        }
    }

    public final void attachToRoot(final DependencyTask curNode) {
        link(curNode, root);
    }

    /**
     * Adds the edge in both directions, so each node knows its children and its parents.
     */
    public final void link(final DependencyTask curNode, final DependencyTask parentNode) {
        if (parentNode == null) {
            throw new IllegalArgumentException(
                    "can not find parent node,current node "
                            + curNode.getTask().getClass().getSimpleName()
            );
        } else {
            // A node whose class name matches several nodes in the graph is linked under the first
            // one found.
            parentNode.getChildren().add(curNode);
            curNode.getParents().add(parentNode);
        }
    }

    public final DependencyTask findNode(final String nodeName) {
        // An empty name, or a graph with no root yet, gives null. In attachTo, link then turns
        // that into an exception.
        if (TextUtils.isEmpty(nodeName)) {
            return null;
        }

        // 先在根节点查找
        if (root == null) {
            return null;
        }
        // The match is decided by DependencyTask.equals against the class-name string.
        if (root.equals(nodeName)) {
            return root;
        }

        // 在子节点上查找
        return findInList(root.getChildren(), nodeName);
    }

    /**
     * Searches depth-first and returns the first match. A node reachable through several parents
     * can be visited more than once.
     */
    public final DependencyTask findInList(final List<DependencyTask> nodes, final String target) {
        for (final DependencyTask node : nodes) {
            if (node.equals(target)) {
                return node;
            } else {
                final DependencyTask find = findInList(node.getChildren(), target);
                if (find != null) {
                    return find;
                }
            }
        }
        return null;
    }

    @SafeVarargs
    public final boolean checkParentsValid(TaskModule node,
                                           Class<? extends TaskModule>... dependenciesNodeNames) {
        // No parents listed means there is nothing to check.
        if (dependenciesNodeNames == null || dependenciesNodeNames.length == 0) {
            return true;
        }
        for (Class<? extends TaskModule> parent : dependenciesNodeNames) {
            // Compares by class name, so only a node naming its own class is refused. Cycles
            // through other nodes are not checked here.
            if (sameClassName(parent, node.getClass())) {
                Toast.makeText(app,
                        "父节点指向错误=" + node.getClass().getSimpleName(),
                        Toast.LENGTH_SHORT
                ).show();
                return false;
            }
        }
        return true;
    }

    public final boolean sameClassName(final Class clazz1,
                                       final Class clazz2) {
        return clazz1.getName().equals(clazz2.getName());
    }


    public final DependencyTask createNode(final TaskModule node) {
        // The async flag picks TimedDependencyTask. Both kinds receive the Application.
        if (async) {
            return new TimedDependencyTask(node, app);
        } else {
            return new DependencyTask(node, app);
        }
    }

    public final boolean isRootEmpty() {
        return root == null;
    }

    /**
     * With no node added, root is null and dispatch returns at once.
     */
    public void run() {
        TaskScheduler scheduler = new TaskScheduler();
        scheduler.dispatch(root);
    }

}
