/**
 * Every test measures and draws text as a device does (the click step needs a control's text
 * shown at least one line high).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.welmerel.buddy;

import org.robolectric.annotation.GraphicsMode;
