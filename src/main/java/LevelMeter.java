/**
 * Holds a low/high range set at construction, a counter raised by one per call, and a level moved
 * in steps of 30 that stays within 0 to 256, each read through a getter.
 */
public final class LevelMeter {

    int rangeLow;
    int rangeHigh;
    private int count;
    private int level = 0;

    public LevelMeter(Client client, int rangeLow, int rangeHigh) {
        this.rangeLow = rangeLow;
        this.rangeHigh = rangeHigh;
    }

    public final void increment() {
        count++;
    }

    public final int getRangeLow() {
        return rangeLow;
    }

    public final int getRangeHigh() {
        return rangeHigh;
    }

    public final int getCount() {
        return count;
    }

    public final int getLevel() {
        return level;
    }

    // Steps the level up by 30, capped at 256.
    public final void increaseLevel() {
        level += level < 256 ? 30 : 0;
        // From 240 the step gives 270, which this clamps to 256.
        level = level > 256 ? 256 : level;
    }

    // Steps the level down by 30, floored at 0.
    public final void decreaseLevel() {
        level -= level > 0 ? 30 : 0;
        // From 16 the step gives -14, clamped here to 0.
        level = level < 0 ? 0 : level;
    }
}
