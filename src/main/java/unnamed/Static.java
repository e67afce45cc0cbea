package unnamed;

/** The registry of the classes with static state: app.buff's. */
public class Static extends app.buff.Static {
}
