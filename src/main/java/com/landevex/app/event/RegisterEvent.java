package com.landevex.app.event;

/**
 * A registration step done and the step that follows.
 */
public class RegisterEvent {
    public int step;
    public int nextStep;
}
