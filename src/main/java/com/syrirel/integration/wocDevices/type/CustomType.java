/*
 * Declares the custom GraphQL scalar types for the Apollo client, each giving the schema type name
 * and the Java class its values map to. ID maps to String, and the other five map to plain Object.
 */
package com.syrirel.integration.wocDevices.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  /**
   * The schema name is upper-case "ID" here, while the other constants use lower-case names.
   */
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  },

  JSON {
    @Override
    public String typeName() {
      return "json";
    }

    @Override
    public String className() {
      return "java.lang.Object";
    }
  },

  JSONB {
    @Override
    public String typeName() {
      return "jsonb";
    }

    @Override
    public String className() {
      return "java.lang.Object";
    }
  },

  SMALLINT {
    @Override
    public String typeName() {
      return "smallint";
    }

    @Override
    public String className() {
      return "java.lang.Object";
    }
  },

  TIMESTAMPTZ {
    @Override
    public String typeName() {
      return "timestamptz";
    }

    @Override
    public String className() {
      return "java.lang.Object";
    }
  },

  UUID {
    @Override
    public String typeName() {
      return "uuid";
    }

    @Override
    public String className() {
      return "java.lang.Object";
    }
  }
}
