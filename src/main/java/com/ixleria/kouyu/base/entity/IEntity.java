/*
 * Marker type whose implementers are Java-serializable; it adds no methods.
 */
package com.ixleria.kouyu.base.entity;

import java.io.Serializable;

public interface IEntity
  extends Serializable
{
}
