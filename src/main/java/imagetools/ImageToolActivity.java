package imagetools;

/** The tool screen base under the name the certificate tool uses: see O3.ToolActivity. */
public abstract class ImageToolActivity extends O3.ToolActivity {
}
