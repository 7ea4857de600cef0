package com.cyvaza.cytetia.core.bo;

/**
 * Holds no fields; MessageEntity only needs the type.
 */
public class EmotionInfo {
}
