// Stand-in for vivo's ad SDK (an ad service, not rebuilt here): it serves no real ad. A location that a game may hand over.
package com.vivo.mobilead.model;

public class VLocation {
}
