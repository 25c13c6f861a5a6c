/*
 * Its only customization is to supply a CTR2View, built from itself and the main layout, as the
 * ZActivity view.
 */
package com.zaldelix.ctr2;

import android.widget.RelativeLayout;

import com.zaldelix.zframework.ZActivity;
import com.zaldelix.zframework.ZView;

public class CTR2Activity extends ZActivity
{
	@Override
	protected ZView createView( RelativeLayout mainLayout )
	{
		return new CTR2View( this, mainLayout );
	}
}
