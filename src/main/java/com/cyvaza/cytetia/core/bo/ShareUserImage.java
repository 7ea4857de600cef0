package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * Holds no fields; ShareUserImageList only needs the type.
 */
public class ShareUserImage implements Serializable {
}
