// Stand-in for the Facebook Audience Network SDK (not served by any registry): an ad, as its listeners see it.
package com.facebook.ads;

public interface Ad {
}
