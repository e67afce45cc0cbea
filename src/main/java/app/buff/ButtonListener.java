package app.buff;

/** What an ActionButton calls when it is pressed: onKey with the button's id. */
public interface ButtonListener {
    void onKey(int actionId, int arg);
}
