// Stand-in for the Huawei ads SDK (an ad service, not rebuilt): banner sizes.
package com.huawei.openalliance.ad.inter.data;

public enum BannerSize {
	BANNER
}
