package com.lorrenia.quasato.general.pendant;

import com.lorrenia.framework.network.model.BaseResponseBean;

/**
 * The answer of a promotion's pendant request (ApiService.getPendantActivityInfo). Nothing reads
 * its content yet.
 */
public class PendantActivityBean extends BaseResponseBean {
}
