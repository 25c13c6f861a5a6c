/*
 * Translates the game's in-app purchase IDs into the product keys used on the SDK side. The
 * constants list the purchasable IDs by item family, and getProductId collapses them. Candy rain,
 * balloons and hints share keys by tier, while power bundles get their own key per tier. Hats,
 * candy skins and finger traces together, item sets, unlock boxes and special levels each collapse
 * into one key. Any ID not listed, including null, maps to an empty string, and the reverse
 * direction is not implemented.
 */
package com.zaldelix.zframework.billing.drateno;

/**
 * IAP对应信息
 */

public class IapIdProductIdTool {

	/**
	 * Single purchases, each with its own key: product_activate and product_superbag.
	 */
	public static final String IAP_DRATENO_ACTIVATE_GAME = "com.zaldelix.ctr2.activategame", 
			IAP_DRATENO_SUPER_BAG = "com.zaldelix.ctr2.superbag";

	public static final String IAP_UNLOCK_BOX_2 = "com.zaldelix.ctr2.unlockbox2", 
            IAP_UNLOCK_BOX_3 = "com.zaldelix.ctr2.unlockbox3",
            IAP_UNLOCK_BOX_4 = "com.zaldelix.ctr2.unlockbox4", 
            IAP_UNLOCK_BOX_5 = "com.zaldelix.ctr2.unlockbox5", 
            IAP_UNLOCK_BOX_6 = "com.zaldelix.ctr2.unlockbox6";

    /**
     * The fourth constant in this family and the three below carries suffix 5, not 4. getProductId
     * compares by value, so the string ending in 5 is what selects the tier-four keys.
     */
    public static final String IAP_CANDYRAIN_1 = "com.zaldelix.ctr2.cr1", 
            IAP_CANDYRAIN_2 = "com.zaldelix.ctr2.cr2", 
            IAP_CANDYRAIN_3 = "com.zaldelix.ctr2.cr3", 
            IAP_CANDYRAIN_4 = "com.zaldelix.ctr2.cr5";
    
    public static final String IAP_BALLOONS_1 = "com.zaldelix.ctr2.bm1", 
            IAP_BALLOONS_2 = "com.zaldelix.ctr2.bm2", 
            IAP_BALLOONS_3 = "com.zaldelix.ctr2.bm3", 
            IAP_BALLOONS_4 = "com.zaldelix.ctr2.bm5";
    
    public static final String IAP_HINTS_1 = "com.zaldelix.ctr2.hints1", 
            IAP_HINTS_2 = "com.zaldelix.ctr2.hints2", 
            IAP_HINTS_3 = "com.zaldelix.ctr2.hints3", 
            IAP_HINTS_4 = "com.zaldelix.ctr2.hints5";
    
    public static final String IAP_POWERBUNDLE_1 = "com.zaldelix.ctr2.pubundle1", 
            IAP_POWERBUNDLE_2 = "com.zaldelix.ctr2.pubundle2", 
            IAP_POWERBUNDLE_3 = "com.zaldelix.ctr2.pubundle3", 
            IAP_POWERBUNDLE_4 = "com.zaldelix.ctr2.pubundle5";

    public static final String IAP_HAT_2 = "com.zaldelix.ctr2.hat2",
			IAP_HAT_3 = "com.zaldelix.ctr2.hat3",
			IAP_HAT_4 = "com.zaldelix.ctr2.hat4",
			IAP_HAT_5 = "com.zaldelix.ctr2.hat5";
	
	public static final String IAP_CANDYSKIN_2 = "com.zaldelix.ctr2.candyskin2",
			IAP_CANDYSKIN_3 = "com.zaldelix.ctr2.candyskin3",
			IAP_CANDYSKIN_4 = "com.zaldelix.ctr2.candyskin4",
			IAP_CANDYSKIN_5 = "com.zaldelix.ctr2.candyskin5";
	
	public static final String IAP_FINGERTRACE_2 = "com.zaldelix.ctr2.fingertrace2",
			IAP_FINGERTRACE_3 = "com.zaldelix.ctr2.fingertrace3",
			IAP_FINGERTRACE_4 = "com.zaldelix.ctr2.fingertrace4",
			IAP_FINGERTRACE_5 = "com.zaldelix.ctr2.fingertrace5";


    /**
     * All six level packs map to the single key product_special_levels.
     */
    public static final String IAP_UNLOCK_CLOVER_LEVELS_1 = "com.zaldelix.ctr2.speciallevels1",
            IAP_UNLOCK_CLOVER_LEVELS_2 = "com.zaldelix.ctr2.speciallevels2",
            IAP_UNLOCK_CLOVER_LEVELS_3 = "com.zaldelix.ctr2.speciallevels3",
            IAP_UNLOCK_CLOVER_LEVELS_4 = "com.zaldelix.ctr2.speciallevels4",
            IAP_UNLOCK_CLOVER_LEVELS_5 = "com.zaldelix.ctr2.speciallevels5",
            IAP_UNLOCK_CLOVER_LEVELS_6 = "com.zaldelix.ctr2.speciallevels6";

    public static final String IAP_ITEMSET_2 = "com.zaldelix.ctr2.itemset2",
            IAP_ITEMSET_3 = "com.zaldelix.ctr2.itemset3",
            IAP_ITEMSET_4 = "com.zaldelix.ctr2.itemset4",
            IAP_ITEMSET_5 = "com.zaldelix.ctr2.itemset5";

    /**
     * Checks run in order and the first matching branch decides. Writing constant.equals(iapId)
     * keeps a null argument from throwing, so null falls through to the empty string.
     */
    public static String getProductId(String iapId) {
    	System.out.println("iapId" + iapId);
    	if (IAP_CANDYRAIN_1.equals(iapId) || IAP_BALLOONS_1.equals(iapId) || IAP_HINTS_1.equals(iapId)) {
    		// Tier 1 of candy rain, balloons and hints shares one key, so these items can't be
    		// told apart after mapping. For example, IAP_BALLOONS_1 yields product_small_props.
    		return "product_small_props";
    	}else if (IAP_CANDYRAIN_2.equals(iapId) || IAP_BALLOONS_2.equals(iapId) || IAP_HINTS_2.equals(iapId)) {
    		return "product_large_props";
    	}else if (IAP_POWERBUNDLE_1.equals(iapId)) {
    		// Power bundles are kept apart from the props. Tier 1 gives product_small_group, tier
    		// 2 gives product_large_group, and tiers 3 and 4 give the same names with suffix 2.
    		return "product_small_group";
    	}else if (IAP_POWERBUNDLE_2.equals(iapId)) {
    		return "product_large_group";
    	}else if (IAP_CANDYRAIN_3.equals(iapId) || IAP_BALLOONS_3.equals(iapId) || IAP_HINTS_3.equals(iapId)) {
    		return "product_small_props2";
    	}else if (IAP_CANDYRAIN_4.equals(iapId) || IAP_BALLOONS_4.equals(iapId) || IAP_HINTS_4.equals(iapId)) {
    		// Example: IAP_HINTS_4, whose value ends in hints5, matches here and yields
    		// product_large_props2.
    		return "product_large_props2";
    	}else if (IAP_POWERBUNDLE_3.equals(iapId)) {
    		return "product_small_group2";
    	}else if (IAP_POWERBUNDLE_4.equals(iapId)) {
    		return "product_large_group2";
    	}else if (IAP_ITEMSET_2.equals(iapId) || IAP_ITEMSET_3.equals(iapId) || IAP_ITEMSET_4.equals(iapId) || IAP_ITEMSET_5.equals(iapId)) {
    		// Item set tiers 2 to 5 all give one key, so the tier is lost in the mapping.
    		return "product_magic_suit";
    	}else if (IAP_HAT_2.equals(iapId) || IAP_HAT_3.equals(iapId) || IAP_HAT_4.equals(iapId) || IAP_HAT_5.equals(iapId)
    			|| IAP_CANDYSKIN_2.equals(iapId) || IAP_CANDYSKIN_3.equals(iapId) || IAP_CANDYSKIN_4.equals(iapId) || IAP_CANDYSKIN_5.equals(iapId)
    			|| IAP_FINGERTRACE_2.equals(iapId) || IAP_FINGERTRACE_3.equals(iapId) || IAP_FINGERTRACE_4.equals(iapId) || IAP_FINGERTRACE_5.equals(iapId)) {
    		// Hats, candy skins and finger traces of every tier share this key, so the key alone
    		// does not say which item was bought.
    		return "product_mystery_dress";
    	}else if (IAP_UNLOCK_BOX_2.equals(iapId) || IAP_UNLOCK_BOX_3.equals(iapId) || IAP_UNLOCK_BOX_4.equals(iapId) 
    			|| IAP_UNLOCK_BOX_5.equals(iapId) || IAP_UNLOCK_BOX_6.equals(iapId)) {
    		// Unlock boxes 2 to 6 collapse to one key.
    		return "product_unlock_box";
    	}else if (IAP_UNLOCK_CLOVER_LEVELS_1.equals(iapId) || IAP_UNLOCK_CLOVER_LEVELS_2.equals(iapId) 
    			|| IAP_UNLOCK_CLOVER_LEVELS_3.equals(iapId) || IAP_UNLOCK_CLOVER_LEVELS_4.equals(iapId)
    			|| IAP_UNLOCK_CLOVER_LEVELS_5.equals(iapId) || IAP_UNLOCK_CLOVER_LEVELS_6.equals(iapId)) {
    		return "product_special_levels";
    	}else if (IAP_DRATENO_ACTIVATE_GAME.equals(iapId)) {
    		return "product_activate";
    	}else if (IAP_DRATENO_SUPER_BAG.equals(iapId)) {
    		return "product_superbag";
    	}else if (IAP_DRATENO_SUPER_BAG.equals(iapId)) {
    		return "product_superbag";
    	}
    	// Fallback for unknown or null IDs; an empty string means no mapping exists.
    	return "";
    	
    }
 
    /**
     * Reverse mapping is not supported; always returns an empty string.
     *  @see #getProductId(String)
     */
    public static String getIapId(String productId) {
    	
    	return "";
    }
}
