/*
 * Adds per-innings batting, bowling and wicket orders, partnerships and fall-of-wickets entries to
 * CardInning. FullCard.getInningsByKey returns objects of this type.
 */
package com.opera.android.hub.internal.cricket.cricketapi.match.full_details;

import com.opera.android.hub.internal.cricket.cricketapi.common.summary_card.CardInning;

import java.util.List;

import unnamed.Keep;

@Keep
public class Innings extends CardInning {

    public List<String> batting_order;
    public List<String> bowling_order;
    public List<String> wicket_order;

    public List<Partnership> partnerships;

    public List<String> fall_of_wickets;

}
