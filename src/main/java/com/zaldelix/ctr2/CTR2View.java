/*
 * Configures the game view when it is built: after the ZView base constructor runs, it registers a
 * fixed in-app product catalog with the inherited billingManager, replaces the BIG and SMALL font
 * settings in ZFontConfigs, and then creates a CTR2Renderer, links it to the inherited jniManager
 * and installs it. Each product goes in under a string key, with a HardcodeProductDescription that
 * carries an id, a display price, an integer amount and, in one catalog, a display label. There
 * are three catalog methods, each protected. Fonts are set in low, medium and high tiers, passed
 * to ZFontConfigs as one set per font.
 */
package com.zaldelix.ctr2;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.zaldelix.zframework.ZView;
import com.zaldelix.zframework.billing.ZBillingManager.HardcodeProductDescription;
import com.zaldelix.zframework.font.ZFontConfigs;

/**
 * Declares no fields of its own. billingManager, jniManager and renderer come from ZView, and the
 * first two must already be set by the base constructor before the calls below use them.
 */
public class CTR2View extends ZView
{

	/**
	 * The order matters. super must run first so that billingManager and jniManager exist. The
	 * catalog and fonts are then set up before the renderer is created and installed.
	 */
	public CTR2View( FragmentActivity activity, RelativeLayout mainLayout )
	{
		super( activity, mainLayout );

		// The constructor calls only this catalog, and a subclass can override it because it is
		// protected.
		hardcodeStandardYodo1InApps();

		// Runs before the renderer exists, so the BIG and SMALL configs are already replaced when
		// the renderer is first set on the view.
		updateFontConfigs();

		renderer = new CTR2Renderer();
		// The renderer is given the shared jniManager before setRenderer, so it holds that
		// reference from the moment it is installed.
		renderer.jniManager = jniManager;
		setRenderer( renderer );
		// The renderer is also published in jniManager under the key "renderer", so code holding
		// the manager can look it up by that name.
		jniManager.put( "renderer", renderer );
	}

	/**
	 * Registers the catalog with labels, using the four-argument description: id, display price,
	 * amount, label. For each entry the key equals the id. For the count packs, the amount matches
	 * the count printed after the newline in the label. For example, cr1 has amount 3 and its
	 * label ends in "x3". The unlimited packs (cr5, bm5, hints5) pass amount 0 with a "∞" label.
	 */
	protected void hardcodeStandardYodo1InApps()
	{
	    // key and pubundle5 below pass a dollar price and an empty label, like the one-off items.
	    // Other entries in this list use the local-currency prices shown.
	    billingManager.addProduct( "com.zaldelix.ctr2.key", new HardcodeProductDescription( "com.zaldelix.ctr2.key", "$ 3.99", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox2", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox2", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox3", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox3", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox4", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox4", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox5", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox5", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox6", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox6", "4元", 0, "" ) );

	    // Each pack family (cr, bm, hints, pubundle) runs through tiers 1, 2, 3 and 5, with
	    // amounts rising by tier. For example, bm runs 5, 20, 40 and then 0 for the unlimited
	    // tier.
	    billingManager.addProduct( "com.zaldelix.ctr2.cr1", new HardcodeProductDescription( "com.zaldelix.ctr2.cr1", "2元", 3, "小型道具包\nx3" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.cr2", new HardcodeProductDescription( "com.zaldelix.ctr2.cr2", "6元", 10, "大型道具包\nx10" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.cr3", new HardcodeProductDescription( "com.zaldelix.ctr2.cr3", "10元", 20, "超值道具包\nx20" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.cr5", new HardcodeProductDescription( "com.zaldelix.ctr2.cr5", "30元", 0, "无限道具包\nx∞" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm1", new HardcodeProductDescription( "com.zaldelix.ctr2.bm1", "2元", 5, "小型道具包\nx5" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm2", new HardcodeProductDescription( "com.zaldelix.ctr2.bm2", "6元", 20, "大型道具包\nx20" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm3", new HardcodeProductDescription( "com.zaldelix.ctr2.bm3", "10元", 40, "超值道具包\nx40" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm5", new HardcodeProductDescription( "com.zaldelix.ctr2.bm5", "30元", 0, "无限道具包\nx∞" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints1", new HardcodeProductDescription( "com.zaldelix.ctr2.hints1", "2元", 3, "小型道具包\nx3" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints2", new HardcodeProductDescription( "com.zaldelix.ctr2.hints2", "6元", 10, "大型道具包\nx10" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints3", new HardcodeProductDescription( "com.zaldelix.ctr2.hints3", "10元", 20, "超值道具包\nx20" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints5", new HardcodeProductDescription( "com.zaldelix.ctr2.hints5", "30元", 0, "无限道具包\nx∞" ) );
	    // The pubundle amounts are smaller than the other families at the same tier: 1 and 5
	    // against 3 and 10 for cr. Tier 3 is priced higher, at 20 against 10.
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle1", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle1", "2元", 1, "小型组合\nx1" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle2", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle2", "6元", 5, "大型组合\nx5" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle3", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle3", "20元", 20, "超值组合\nx20" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle5", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle5", "$ 7.99", 0, "" ) );

	    // One-off unlocks (item sets, hats, candy skins, finger traces, special levels,
	    // activategame) all pass amount 0 and an empty label. Only the price separates them.
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset2", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset2", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset3", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset3", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset4", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset4", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset5", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset5", "4元", 0, "" ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.hat2", new HardcodeProductDescription( "com.zaldelix.ctr2.hat2", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hat3", new HardcodeProductDescription( "com.zaldelix.ctr2.hat3", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hat4", new HardcodeProductDescription( "com.zaldelix.ctr2.hat4", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hat5", new HardcodeProductDescription( "com.zaldelix.ctr2.hat5", "2元", 0, "" ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin2", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin2", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin3", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin3", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin4", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin4", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin5", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin5", "2元", 0, "" ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace2", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace2", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace3", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace3", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace4", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace4", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace5", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace5", "2元", 0, "" ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels1", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels1", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels2", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels2", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels3", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels3", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels4", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels4", "2元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels5", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels5", "2元", 0, "" ) );

	    // activategame and unlockbox6 appear only in this catalog, not in the one built by
	    // hardcodeStandardInApps.
	    billingManager.addProduct( "com.zaldelix.ctr2.activategame", new HardcodeProductDescription( "com.zaldelix.ctr2.activategame", "2元", 0, "" ) );
	}

	/**
	 * Registers coin packs with the three-argument description, which has no label. Here the
	 * lookup key and the described id differ. For example, the key "com.zaldelix.ctr2.coins1" maps
	 * to the id "com.zaldelix.ctr2.f2p.coins1". Code that searches by key and code that reads the
	 * id from the description will therefore see different strings.
	 */
	protected void hardcodeF2PInApps()
	{
		// The amount grows faster than the price across the tiers. coins1 gives 250 for $0.99,
		// while coins6 gives 50000 for $49.99, about 1000 per dollar against about 253.
		billingManager.addProduct( "com.zaldelix.ctr2.coins1", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins1", "$ 0.99", 250 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins2", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins2", "$ 1.99", 1000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins3", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins3", "$ 3.99", 2000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins4", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins4", "$ 7.99", 5000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins5", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins5", "$ 29.99", 20000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins6", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins6", "$ 49.99", 50000 ) );

		// The sale entries repeat the coin amounts of the matching coins tier at a lower price.
		// For example, sale2 gives 1000 for $0.99, where coins2 gives 1000 for $1.99.
		billingManager.addProduct( "com.zaldelix.ctr2.sale1", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale1", "$ 0.99", 250 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale2", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale2", "$ 0.99", 1000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale3", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale3", "$ 1.99", 2000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale4", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale4", "$ 3.99", 5000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale5", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale5", "$ 14.99", 20000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale6", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale6", "$ 24.99", 50000 ) );

		// royalbundle carries amount 0, like the other one-off items in these lists.
		billingManager.addProduct( "com.zaldelix.ctr2.royalbundle", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.royalbundle", "$2.99", 0 ) );
	}

	/**
	 * Registers the same ids as the labelled catalog, minus unlockbox6 and activategame, with
	 * dollar prices and no labels. Keys equal ids here too. Every pack family uses amounts 6, 12
	 * and 25 for tiers 1 to 3 and 0 for tier 5.
	 */
	protected void hardcodeStandardInApps()
	{
	    billingManager.addProduct( "com.zaldelix.ctr2.key", new HardcodeProductDescription( "com.zaldelix.ctr2.key", "$ 3.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox2", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox2", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox3", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox3", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox4", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox4", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox5", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox5", "$ 0.99", 0 ) );

	    // Tier prices are the same across every family here: $0.99, $1.99, $3.99 and $7.99, for
	    // tiers 1, 2, 3 and 5.
	    billingManager.addProduct( "com.zaldelix.ctr2.cr1", new HardcodeProductDescription( "com.zaldelix.ctr2.cr1", "$ 0.99", 6 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.cr2", new HardcodeProductDescription( "com.zaldelix.ctr2.cr2", "$ 1.99", 12 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.cr3", new HardcodeProductDescription( "com.zaldelix.ctr2.cr3", "$ 3.99", 25 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.cr5", new HardcodeProductDescription( "com.zaldelix.ctr2.cr5", "$ 7.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm1", new HardcodeProductDescription( "com.zaldelix.ctr2.bm1", "$ 0.99", 6 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm2", new HardcodeProductDescription( "com.zaldelix.ctr2.bm2", "$ 1.99", 12 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm3", new HardcodeProductDescription( "com.zaldelix.ctr2.bm3", "$ 3.99", 25 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.bm5", new HardcodeProductDescription( "com.zaldelix.ctr2.bm5", "$ 7.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints1", new HardcodeProductDescription( "com.zaldelix.ctr2.hints1", "$ 0.99", 6 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints2", new HardcodeProductDescription( "com.zaldelix.ctr2.hints2", "$ 1.99", 12 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints3", new HardcodeProductDescription( "com.zaldelix.ctr2.hints3", "$ 3.99", 25 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hints5", new HardcodeProductDescription( "com.zaldelix.ctr2.hints5", "$ 7.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle1", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle1", "$ 0.99", 6 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle2", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle2", "$ 1.99", 12 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle3", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle3", "$ 3.99", 25 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle5", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle5", "$ 7.99", 0 ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.itemset2", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset2", "$ 1.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset3", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset3", "$ 1.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset4", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset4", "$ 1.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.itemset5", new HardcodeProductDescription( "com.zaldelix.ctr2.itemset5", "$ 1.99", 0 ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.hat2", new HardcodeProductDescription( "com.zaldelix.ctr2.hat2", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hat3", new HardcodeProductDescription( "com.zaldelix.ctr2.hat3", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hat4", new HardcodeProductDescription( "com.zaldelix.ctr2.hat4", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.hat5", new HardcodeProductDescription( "com.zaldelix.ctr2.hat5", "$ 0.99", 0 ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin2", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin2", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin3", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin3", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin4", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin4", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.candyskin5", new HardcodeProductDescription( "com.zaldelix.ctr2.candyskin5", "$ 0.99", 0 ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace2", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace2", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace3", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace3", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace4", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace4", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.fingertrace5", new HardcodeProductDescription( "com.zaldelix.ctr2.fingertrace5", "$ 0.99", 0 ) );

	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels1", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels1", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels2", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels2", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels3", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels3", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels4", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels4", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.speciallevels5", new HardcodeProductDescription( "com.zaldelix.ctr2.speciallevels5", "$ 0.99", 0 ) );

	}

	/**
	 * Builds three ZFontConfig tiers for BIG and three for SMALL and hands each group to
	 * ZFontConfigs.redefineConfig. Every tier sets its fields before its stroke and letter paints
	 * are generated. Keep that order when editing, because nothing here shows whether the generate
	 * methods read those fields.
	 */
	protected void updateFontConfigs()
	{
		// Color.argb takes alpha first. Alpha 135 of 255 gives a stroke about 53% opaque, in a
		// dark red-brown made from 28, 2, 0. Only the BIG tiers use it.
		int strokeColor = Color.argb( 135, 28, 2, 0 );

		// Low tier of BIG. Medium doubles its size, 21 to 42, and high reaches 65.5, about 3.1
		// times. The vertical offsets o_top and o_bottom grow in a similar way.
		ZFontConfigs.ZFontConfig bigLow = new ZFontConfigs.ZFontConfig();
		bigLow.generateBackgroundPaint();
		bigLow.size = 21.0f;
		bigLow.o_top = 9.0f;
		bigLow.o_bottom = 8.0f;
		bigLow.o_xTotal = 4.0f;
		bigLow.bold = true;
		// charoff is -5 only in this tier. Every other tier, BIG and SMALL, uses -2, while lineoff
		// -12 and spacewidth 10 are the same in all six.
		bigLow.charoff = -5;
		bigLow.lineoff = -12;
		bigLow.spacewidth = 10;
		// The first float after the colour follows the size divided by 10: 21 gives 2.1, 42 gives
		// 4.2, and 65.5 gives 6.55, written as 6.5 in the high tier. The other three values also
		// rise from tier to tier.
		bigLow.generateStrokePaint( strokeColor, 2.1f, 0.45f, 0.5f, 2.0f );
		bigLow.generateLetterPaint( Color.WHITE );

		ZFontConfigs.ZFontConfig bigMedium = new ZFontConfigs.ZFontConfig();
		bigMedium.generateBackgroundPaint();
		bigMedium.size = 42.0f;
		bigMedium.o_top = 17.0f;
		bigMedium.o_bottom = 17.0f;
		bigMedium.o_xTotal = 5.0f;
		bigMedium.bold = true;
		bigMedium.charoff = -2;
		bigMedium.lineoff = -12;
		bigMedium.spacewidth = 10;
		bigMedium.generateStrokePaint( strokeColor, 4.2f, 0.7f, 1.0f, 4.0f );
		bigMedium.generateLetterPaint( Color.WHITE );

		ZFontConfigs.ZFontConfig bigHigh = new ZFontConfigs.ZFontConfig();
		bigHigh.generateBackgroundPaint();
		bigHigh.size = 65.5f;
		bigHigh.o_top = 26.0f;
		bigHigh.o_bottom = 27.0f;
		bigHigh.o_xTotal = 10.0f;
		bigHigh.bold = true;
		bigHigh.charoff = -2;
		bigHigh.lineoff = -12;
		bigHigh.spacewidth = 10;
		bigHigh.generateStrokePaint( strokeColor, 6.5f, 1.05f, 1.4f, 5.6f );
		bigHigh.generateLetterPaint( Color.WHITE );

		// The set is passed in low, medium, high order. redefineConfig is static, so the change is
		// made on ZFontConfigs itself and is not held by this view instance.
		ZFontConfigs.redefineConfig(
				ZFontConfigs.FONT.BIG,
				new ZFontConfigs.FontConfigSet( bigLow, bigMedium, bigHigh )
		);


		// The SMALL tiers get a background paint and a white letter paint, but never a stroke
		// paint. This is the only generate step that differs from BIG.
		ZFontConfigs.ZFontConfig smallLow = new ZFontConfigs.ZFontConfig();
		smallLow.generateBackgroundPaint();
		// The SMALL sizes, 17.5, 35 and 54.5, follow the same 1×, 2× and about 3.1× steps as BIG
		// from a smaller base. The o_xTotal values are smaller: 1, 2 and 4 against 4, 5 and 10.
		smallLow.size = 17.5f;
		smallLow.o_top = 6.5f;
		smallLow.o_bottom = 8.0f;
		smallLow.o_xTotal = 1.0f;
		smallLow.bold = true;
		smallLow.charoff = -2;
		smallLow.lineoff = -12;
		smallLow.spacewidth = 10;
		smallLow.generateLetterPaint( Color.WHITE );

		ZFontConfigs.ZFontConfig smallMedium = new ZFontConfigs.ZFontConfig();
		smallMedium.generateBackgroundPaint();
		smallMedium.size = 35.0f;
		smallMedium.o_top = 13.0f;
		smallMedium.o_bottom = 16.0f;
		smallMedium.o_xTotal = 2.0f;
		smallMedium.bold = true;
		smallMedium.charoff = -2;
		smallMedium.lineoff = -12;
		smallMedium.spacewidth = 10;
		smallMedium.generateLetterPaint( Color.WHITE );

		ZFontConfigs.ZFontConfig smallHigh = new ZFontConfigs.ZFontConfig();
		smallHigh.generateBackgroundPaint();
		smallHigh.size = 54.5f;
		smallHigh.o_top = 20.0f;
		smallHigh.o_bottom = 25.0f;
		smallHigh.o_xTotal = 4.0f;
		smallHigh.bold = true;
		smallHigh.charoff = -2;
		smallHigh.lineoff = -12;
		smallHigh.spacewidth = 10;
		smallHigh.generateLetterPaint( Color.WHITE );

		// Replaces the SMALL entry in the same low, medium, high order as BIG. Any font not named
		// in these two calls keeps its existing config.
		ZFontConfigs.redefineConfig( ZFontConfigs.FONT.SMALL,
				new ZFontConfigs.FontConfigSet( smallLow, smallMedium, smallHigh )
		);
	}

}
