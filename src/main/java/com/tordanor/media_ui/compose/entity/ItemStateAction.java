package com.tordanor.media_ui.compose.entity;

/**
 * Base type for actions on an item's state; it carries no data itself.
 */
public abstract class ItemStateAction {}
