package core;

import common.ImageLoader;

/** ImageLoader under its other name (its static members are inherited). */
public class ImageLoader2 extends ImageLoader {
}
