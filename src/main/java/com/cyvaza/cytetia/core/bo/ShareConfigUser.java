package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * Holds no fields; ShareConfig only needs the type.
 */
public class ShareConfigUser implements Serializable {
}
