package com.valralix.shopsmall.ui.submitreferral;

import com.valralix.shopsmall.ui.referralhome.givenreferral.GivenReferral;

/**
 * Submits a referral again from a row of the referrer's own list: GivenReferral's form, which with
 * "callparent" false is filled in from Shared.selectreferrer and the "clientcomments" extra.
 */
public class submitreferral extends GivenReferral {
}
