package com.peldanex.locations;

/**
 * <p>
 * DataBinding Library Info<br/>
 * DataBinding复用库信息<p/>
 */

public class DataBindingInfo {
}
