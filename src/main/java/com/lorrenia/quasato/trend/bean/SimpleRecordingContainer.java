/*
 * Concrete recording container whose id is the decimal string of its hash code, fixed at
 * construction.
 */
package com.lorrenia.quasato.trend.bean;

public final class SimpleRecordingContainer extends RecordingContainerBase {
   public final String id = String.valueOf(this.hashCode());

   @Override
   public String getContainerId() {
      return this.id;
   }
}
