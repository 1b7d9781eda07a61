// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. The answer to init.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
