package com.google.a.d;

import com.google.a.b.a.f;
import com.google.a.b.h;
import com.google.a.r;

import java.util.Iterator;
import java.util.Map;

final class a$1 extends h
{
	// Turns the pending property name into a value that can be read next
	@Override
	public final void a(a_2 reader)
	{
		if ((reader instanceof f))
		{
			f treeReader = (f)reader;
			treeReader.a(b_2.NAME);
			Object	entry = (Map.Entry)((Iterator)treeReader.g()).next();
			        treeReader.a.add(((Map.Entry)entry).getValue());
			        treeReader.a.add(new r((String)((Map.Entry)entry).getKey()));
		}
		else
		{
			int i = reader.i;
			if (i == 0)
				i = a_2.access$3500(reader);
			if (i == 13)
			{
				reader.i = 9;
				return;
			}
			if (i == 12)
			{
				reader.i = 8;
				return;
			}
			if (i == 14)
			{
				reader.i = 10;
				return;
			}
			throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " +  a_2.access$4600(reader) + " column " + reader.t() + " path " + reader.p());
		}
	}
}
