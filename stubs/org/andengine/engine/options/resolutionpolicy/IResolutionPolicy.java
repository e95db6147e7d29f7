// Stands in for AndEngine: how the render view is sized on the screen.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
