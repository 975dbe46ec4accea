// Stand-in for Minecraft's PathNavigation: walks straight to its goal at the mob's speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    /** nodeEvaluator */
    protected NodeEvaluator f_26508_;
    private final PathFinder pathFinder;
    private Vec3 goal;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
        this.pathFinder = m_5532_(16);
    }

    /** createPathFinder */
    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    /** canUpdatePath */
    protected boolean m_7632_() {
        return true;
    }

    /** isStableDestination: a goal the node evaluator does not call blocked */
    public boolean m_6342_(BlockPos pos) {
        return this.pathFinder.nodeEvaluator().m_8086_(this.f_26495_, pos.m_123341_(), pos.m_123342_(), pos.m_123343_()) != BlockPathTypes.BLOCKED;
    }

    /** canCutCorner */
    public boolean m_264193_(BlockPathTypes type) {
        return type != BlockPathTypes.BLOCKED;
    }

    /** moveTo: refused when the path cannot be updated or the goal is not stable */
    public boolean moveTo(double x, double y, double z, double speed) {
        if (!m_7632_() || !m_6342_(BlockPos.m_274561_(x, y, z))) return false;
        this.goal = new Vec3(x, y, z);
        this.speedModifier = speed;
        return true;
    }

    /** moveTo an entity */
    public boolean moveTo(net.minecraft.world.entity.Entity target, double speed) {
        return moveTo(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    /** stop */
    public void m_26573_() {
        this.goal = null;
    }

    /** tick: a horizontal push toward the goal, dropped once within a block of it */
    public void tick() {
        if (this.goal == null) return;
        Vec3 d = this.goal.m_82546_(this.f_26494_.m_20182_());
        Vec3 flat = new Vec3(d.f_82479_, 0, d.f_82481_);
        if (flat.m_82556_() < 1.0) {
            this.goal = null;
            return;
        }
        double speed = this.f_26494_.m_21133_(Attributes.f_22279_) * this.speedModifier;
        Vec3 step = flat.m_82541_().m_82490_(speed);
        Vec3 v = this.f_26494_.m_20184_();
        this.f_26494_.m_20334_(step.f_82479_, v.f_82480_, step.f_82481_);
        this.f_26494_.m_146922_((float) (Math.atan2(step.f_82481_, step.f_82479_) * 180.0 / Math.PI) - 90.0F);
    }
}
