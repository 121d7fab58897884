package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.TipBean;

/**
 * A tip whose download, install and play tips carry spans.
 */
public class SpannableTips extends TipBean {
}
