package milestone;

import milestones.Milestone;

/** MilestoneActivity's timeline entry: a milestone. */
public final class ButtonSize extends Milestone {
    public ButtonSize(Milestone m) {
        super(m.id, m.title, m.content, m.date, m.published);
    }
}
