/*
 * Protocol buffer message holding one integer point, built only through its Builder. build()
 * checks that both required fields X and Y are set, then copies them into the immutable instance.
 * Both are sint32 fields, whose zigzag encoding keeps negative coordinates short on the wire.
 */
package com.syrirel.openaccess.buffers;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.SINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PointStructure extends Message
{
	/**
	 * These defaults are only exposed as constants; the Builder does not apply them, and its
	 * fields start null.
	 */
	public static final Integer DEFAULT_X = 0;
	public static final Integer DEFAULT_Y = 0;

	@ProtoField(tag = 1, type = SINT32, label = REQUIRED)
	public final Integer X;

	@ProtoField(tag = 2, type = SINT32, label = REQUIRED)
	public final Integer Y;

	private PointStructure(Builder builder) 
	{
		super(builder);
		this.X = builder.X;
		this.Y = builder.Y;
	}

	@Override
	public boolean equals(Object other) 
	{
		if (other == this) 
		{
			return true;
		}

		if (!(other instanceof PointStructure)) 
		{
			return false;
		}

		PointStructure o = (PointStructure)other;
		return equals(X, o.X)
			&& equals(Y, o.Y);
	}

	@Override
	public int hashCode() 
	{
		// The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. For
		// example X=1, Y=2 gives 1*37+2=39, while X=0, Y=0 hashes to 0 and is recomputed on every
		// call.
		int result = hashCode;
		if (result == 0) 
		{
			result = X != null ? X.hashCode() : 0;
			result = result * 37 + (Y != null ? Y.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PointStructure> 
	{

		public Integer X;
		public Integer Y;

		public Builder() 
		{
		}

		public Builder(PointStructure message) 
		{
			super(message);
			if (message == null) return;
			this.X = message.X;
			this.Y = message.Y;
		}

		public Builder X(Integer X) 
		{
			this.X = X;
			return this;
		}

		public Builder Y(Integer Y) 
		{
			this.Y = Y;
			return this;
		}

		@Override
		public PointStructure build() 
		{
			checkRequiredFields();
			return new PointStructure(this);
		}
	}
}
