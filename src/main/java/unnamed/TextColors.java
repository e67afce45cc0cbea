package unnamed;

/** Colours of tooltip lines. */
public class TextColors {
    public static Integer normal = new Integer(0xFFFFFF);
    public static Integer highlight = new Integer(0xFFD700);
}
