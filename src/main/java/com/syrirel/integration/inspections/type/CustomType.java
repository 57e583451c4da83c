package com.syrirel.integration.inspections.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Maps the inspection schema's custom scalars to the Java class Apollo uses for them. LocalDateTime
 * arrives as a plain Object; its encoding is the adapter's registered for LOCALDATETIME.
 */
public enum CustomType implements ScalarType {
  LOCALDATETIME {
    @Override
    public String typeName() {
      return "LocalDateTime";
    }

    @Override
    public String className() {
      return "java.lang.Object";
    }
  }
}
