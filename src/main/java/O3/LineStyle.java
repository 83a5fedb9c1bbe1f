package O3;

/** The file tools' screen (pick a document, convert it on the server): everything is in {@link ToolActivity}. */
public abstract class LineStyle extends ToolActivity {
}
