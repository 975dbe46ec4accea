// Stand-in for Minecraft's PathFinder: a node evaluator and how many nodes a search may visit.
package net.minecraft.world.level.pathfinder;

public class PathFinder {
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }

    public NodeEvaluator nodeEvaluator() {
        return this.nodeEvaluator;
    }
}
