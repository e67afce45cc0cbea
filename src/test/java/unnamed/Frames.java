package unnamed;

/** Drives the canvas's frame loop by hand, as the canvas's thread does. */
final class Frames {
    /** Presses key (a GameState key index) for one frame. */
    static void press(int key) {
        // Both flags are set, so the key counts as held and as clicked in this one step.
        GameState.keyHeld[key] = GameState.keyClicked[key] = true;
        GameState.step();
    }

    /** Runs frames until done holds. */
    static void stepUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 frames with 5 ms pauses, at least 2.5 s, before timing out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); ++i) {
            GameState.step();
            Thread.sleep(5);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
