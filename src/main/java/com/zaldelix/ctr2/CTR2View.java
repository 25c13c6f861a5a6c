package com.zaldelix.ctr2;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.zaldelix.zframework.ZView;
import com.zaldelix.zframework.billing.ZBillingManager.HardcodeProductDescription;
import com.zaldelix.zframework.font.ZFontConfigs;

public class CTR2View extends ZView
{

	public CTR2View( FragmentActivity activity, RelativeLayout mainLayout )
	{
		super( activity, mainLayout );

		hardcodeStandardYodo1InApps();

		updateFontConfigs();

		renderer = new CTR2Renderer();
		renderer.jniManager = jniManager;
		setRenderer( renderer );
		jniManager.put( "renderer", renderer );
	}

	protected void hardcodeStandardYodo1InApps()
	{
	    billingManager.addProduct( "com.zaldelix.ctr2.key", new HardcodeProductDescription( "com.zaldelix.ctr2.key", "$ 3.99", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox2", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox2", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox3", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox3", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox4", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox4", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox5", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox5", "4元", 0, "" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox6", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox6", "4元", 0, "" ) );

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
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle1", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle1", "2元", 1, "小型组合\nx1" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle2", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle2", "6元", 5, "大型组合\nx5" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle3", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle3", "20元", 20, "超值组合\nx20" ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.pubundle5", new HardcodeProductDescription( "com.zaldelix.ctr2.pubundle5", "$ 7.99", 0, "" ) );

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

	    billingManager.addProduct( "com.zaldelix.ctr2.activategame", new HardcodeProductDescription( "com.zaldelix.ctr2.activategame", "2元", 0, "" ) );
	}

	protected void hardcodeF2PInApps()
	{
		billingManager.addProduct( "com.zaldelix.ctr2.coins1", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins1", "$ 0.99", 250 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins2", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins2", "$ 1.99", 1000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins3", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins3", "$ 3.99", 2000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins4", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins4", "$ 7.99", 5000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins5", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins5", "$ 29.99", 20000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.coins6", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.coins6", "$ 49.99", 50000 ) );

		billingManager.addProduct( "com.zaldelix.ctr2.sale1", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale1", "$ 0.99", 250 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale2", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale2", "$ 0.99", 1000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale3", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale3", "$ 1.99", 2000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale4", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale4", "$ 3.99", 5000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale5", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale5", "$ 14.99", 20000 ) );
		billingManager.addProduct( "com.zaldelix.ctr2.sale6", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.sale6", "$ 24.99", 50000 ) );

		billingManager.addProduct( "com.zaldelix.ctr2.royalbundle", new HardcodeProductDescription( "com.zaldelix.ctr2.f2p.royalbundle", "$2.99", 0 ) );
	}

	protected void hardcodeStandardInApps()
	{
	    billingManager.addProduct( "com.zaldelix.ctr2.key", new HardcodeProductDescription( "com.zaldelix.ctr2.key", "$ 3.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox2", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox2", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox3", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox3", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox4", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox4", "$ 0.99", 0 ) );
	    billingManager.addProduct( "com.zaldelix.ctr2.unlockbox5", new HardcodeProductDescription( "com.zaldelix.ctr2.unlockbox5", "$ 0.99", 0 ) );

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

	protected void updateFontConfigs()
	{
		int strokeColor = Color.argb( 135, 28, 2, 0 );

		ZFontConfigs.ZFontConfig fc0 = new ZFontConfigs.ZFontConfig();
		fc0.generateBackgroundPaint();
		fc0.size = 21.0f;
		fc0.o_top = 9.0f;
		fc0.o_bottom = 8.0f;
		fc0.o_xTotal = 4.0f;
		fc0.bold = true;
		fc0.charoff = -5;
		fc0.lineoff = -12;
		fc0.spacewidth = 10;
		fc0.generateStrokePaint( strokeColor, 2.1f, 0.45f, 0.5f, 2.0f );
		fc0.generateLetterPaint( 0xffffffff );

		ZFontConfigs.ZFontConfig fc1 = new ZFontConfigs.ZFontConfig();
		fc1.generateBackgroundPaint();
		fc1.size = 42.0f;
		fc1.o_top = 17.0f;
		fc1.o_bottom = 17.0f;
		fc1.o_xTotal = 5.0f;
		fc1.bold = true;
		fc1.charoff = -2;
		fc1.lineoff = -12;
		fc1.spacewidth = 10;
		fc1.generateStrokePaint( strokeColor, 4.2f, 0.7f, 1.0f, 4.0f );
		fc1.generateLetterPaint( 0xffffffff );

		ZFontConfigs.ZFontConfig fc2 = new ZFontConfigs.ZFontConfig();
		fc2.generateBackgroundPaint();
		fc2.size = 65.5f;
		fc2.o_top = 26.0f;
		fc2.o_bottom = 27.0f;
		fc2.o_xTotal = 10.0f;
		fc2.bold = true;
		fc2.charoff = -2;
		fc2.lineoff = -12;
		fc2.spacewidth = 10;
		fc2.generateStrokePaint( strokeColor, 6.5f, 1.05f, 1.4f, 5.6f );
		fc2.generateLetterPaint( 0xffffffff );

		ZFontConfigs.redefineConfig(
				ZFontConfigs.FONT.BIG,
				new ZFontConfigs.FontConfigSet( fc0, fc1, fc2 )
		);


		ZFontConfigs.ZFontConfig fc01 = new ZFontConfigs.ZFontConfig();
		fc01.generateBackgroundPaint();
		fc01.size = 17.5f;
		fc01.o_top = 6.5f;
		fc01.o_bottom = 8.0f;
		fc01.o_xTotal = 1.0f;
		fc01.bold = true;
		fc01.charoff = -2;
		fc01.lineoff = -12;
		fc01.spacewidth = 10;
		fc01.generateLetterPaint( 0xffffffff );

		ZFontConfigs.ZFontConfig fc11 = new ZFontConfigs.ZFontConfig();
		fc11.generateBackgroundPaint();
		fc11.size = 35.0f;
		fc11.o_top = 13.0f;
		fc11.o_bottom = 16.0f;
		fc11.o_xTotal = 2.0f;
		fc11.bold = true;
		fc11.charoff = -2;
		fc11.lineoff = -12;
		fc11.spacewidth = 10;
		fc11.generateLetterPaint( 0xffffffff );

		ZFontConfigs.ZFontConfig fc21 = new ZFontConfigs.ZFontConfig();
		fc21.generateBackgroundPaint();
		fc21.size = 54.5f;
		fc21.o_top = 20.0f;
		fc21.o_bottom = 25.0f;
		fc21.o_xTotal = 4.0f;
		fc21.bold = true;
		fc21.charoff = -2;
		fc21.lineoff = -12;
		fc21.spacewidth = 10;
		fc21.generateLetterPaint( 0xffffffff );

		ZFontConfigs.redefineConfig( ZFontConfigs.FONT.SMALL,
				new ZFontConfigs.FontConfigSet( fc01, fc11, fc21 )
		);
	}

}
