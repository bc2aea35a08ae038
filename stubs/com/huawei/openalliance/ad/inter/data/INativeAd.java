// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): a loaded native ad.
package com.huawei.openalliance.ad.inter.data;

public interface INativeAd {
	String getTitle();

	String getText();
}
