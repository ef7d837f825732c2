package app.callback;

public interface BounceTrigger {
}
