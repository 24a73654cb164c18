-- Stand-in for the database server's catalog, as ClassGenerator reads it:
-- schema informix, its three tables, and the built-in extended types
-- whose ids ClassGenerator names. Run it with H2's RunScript.
CREATE SCHEMA informix;
CREATE TABLE informix.sysxtdtypes (extended_id INT, mode CHAR(1), owner VARCHAR(32),
    name VARCHAR(128), type INT, source INT, length INT);
CREATE TABLE informix.sysxtddesc (extended_id INT, seqno INT, description VARCHAR(256));
CREATE TABLE informix.sysattrtypes (extended_id INT, fieldname VARCHAR(128), fieldno INT,
    type INT, length INT, xtd_type_id INT);
INSERT INTO informix.sysxtdtypes VALUES (1, 'B', 'informix', 'lvarchar', 40, 0, 2048);
INSERT INTO informix.sysxtdtypes VALUES (5, 'B', 'informix', 'boolean', 41, 0, 1);
INSERT INTO informix.sysxtdtypes VALUES (10, 'B', 'informix', 'blob', 41, 0, 72);
INSERT INTO informix.sysxtdtypes VALUES (11, 'B', 'informix', 'clob', 41, 0, 72);
