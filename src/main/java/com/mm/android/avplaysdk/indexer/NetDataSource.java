/*
 * A DataSource that must be built with an input-data listener.
 */
package com.mm.android.avplaysdk.indexer;

import com.mm.android.avplaysdk.IInputDataListener;

public class NetDataSource extends DataSource {
	public NetDataSource(IInputDataListener listener) {
		super(listener);
	}
}
